/*
 * Adapts the fragment's mergeChannelClasses to an Rx three-way combine: it takes the official
 * classes, the custom classes and the selected sections and returns the merged list of classes.
 */
package com.eltevio.dgc.main.channel;

import com.eltevio.dgc.entity.CustomChannelClass;
import com.eltevio.dgc.entity.OfficialChannelClass;
import com.eltevio.dgc.entity.OfficialChannelClass.ListBean;
import com.eltevio.dgc.entity.api.SectionNewsApi;

import java.util.List;

import rx.functions.Func3;

/**
 * Merges the official classes, the custom classes and the selected sections into one list of classes.
 */
class ChannelClassMergeFunc implements Func3<OfficialChannelClass, CustomChannelClass, SectionNewsApi, List<ListBean>> {
    final BaseChannelStyleFragment fragment;
    /**
     * Fixed at construction and passed unchanged to mergeChannelClasses on every call.
     */
    final int type;

    ChannelClassMergeFunc(BaseChannelStyleFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public List<ListBean> call(OfficialChannelClass oc, CustomChannelClass cc, SectionNewsApi selected) {
        return fragment.mergeChannelClasses(oc, cc, selected, type);
    }
}
