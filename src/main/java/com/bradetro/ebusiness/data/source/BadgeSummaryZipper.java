/*
 * Combines an array of filter categories with a summary response as an RxJava Func2, exposed
 * through one shared instance because the private constructor blocks others.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.AsSummary;

import rx.functions.Func2;

public final class BadgeSummaryZipper implements Func2<ASFilterCategory[], AsSummary.Response, ASFilterCategory[]> {

    public static final BadgeSummaryZipper INSTANCE = new BadgeSummaryZipper();

    private BadgeSummaryZipper() {

    }

    @Override
    public ASFilterCategory[] call(ASFilterCategory[] categories, AsSummary.Response response) {
        return null;
    }
}
