package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * A page of a posts list.
 */
public class PostsCollectionApi {
    /**
     * Holds the same element type as PostsSearchListApi; it stays null when the answer has no
     * post_list.
     */
    private List<PostsSimpleInfo> post_list;

    public List<PostsSimpleInfo> getPost_list() {
        return post_list;
    }
}
