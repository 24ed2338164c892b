/*
 * Checks paging of the community member list: offset 0 with size 12 returns 3 entries in m_list
 * and a full 12 users, while offset 12 returns no m_list and 4 users, so the server's data holds
 * 16 users and m_list comes only with the first page. toBlocking().single() waits for exactly one
 * emitted result.
 */
package com.eltevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.entity.api.MemberTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void memberListIsPagedWithManagersOnTheFirstPage() {
        MemberTab first = ApiClient.getInstance().getAppCommunityList("selnotia_dnvlang", 0, 12).toBlocking().single();
        assertEquals(3, first.getM_list().size());
        assertTrue(first.getM_list().get(0).getUser_name().length() > 0);
        assertEquals(12, first.getUser_list().size());
        MemberTab second = ApiClient.getInstance().getAppCommunityList("selnotia_dnvlang", 12, 12).toBlocking().single();
        assertNull(second.getM_list());
        assertEquals(4, second.getUser_list().size());
    }
}
