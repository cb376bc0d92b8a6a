package com.bradetro.android.module.volumesgroup

/**
 * Presenters expose start() as the single call that begins their work; presenters whose views
 * begin the work through their own calls leave it empty.
 */
interface BasePresenter {
    fun start() {}
}
