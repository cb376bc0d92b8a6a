/*
 * Turns any error in an RxJava stream of AsSummary responses into a null response after logging
 * the throwable through FileManager, so the error does not travel further down the stream.
 */
package com.bradetro.ebusiness.activitystream;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.model.AsSummary;

import rx.functions.Func1;

public class ASSummaryErrorHandler implements Func1<Throwable, AsSummary.Response> {

   public ASSummaryErrorHandler() {}

   @Override
   public AsSummary.Response call(Throwable throwable){
        FileManager.logFailure(throwable); // 1.Log
        return null; // 2.Error handled, so return null.
   }
}
