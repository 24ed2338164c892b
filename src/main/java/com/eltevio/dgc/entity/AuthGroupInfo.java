package com.eltevio.dgc.entity;

/**
 * An auth group the user belongs to, shown as a flag.
 */
public class AuthGroupInfo {
    private String group_name;

    public String getGroup_name() {
        return group_name;
    }
}
