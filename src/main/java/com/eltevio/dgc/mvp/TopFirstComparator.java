/*
 * Comparator with which ChannelMvpManager.sortByTop puts pinned channels first.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;

import java.util.Comparator;

/**
 * Orders pinned channels before the others.
 */
class TopFirstComparator implements Comparator<Channel> {
    @Override
    public int compare(Channel a, Channel b) {
        // Gives -1 when only a is pinned, 1 when only b is, else 0.
        return (b.getTop_pindao() ? 1 : 0) - (a.getTop_pindao() ? 1 : 0);
    }
}
