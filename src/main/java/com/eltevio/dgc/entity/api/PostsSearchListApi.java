package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * A page of the posts that match a search.
 */
public class PostsSearchListApi {
    /**
     * Stays null when the answer has no post_list; check for null before iterating.
     */
    private List<PostsSimpleInfo> post_list;

    public List<PostsSimpleInfo> getPost_list() {
        return post_list;
    }
}
