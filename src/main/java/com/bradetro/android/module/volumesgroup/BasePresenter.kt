package com.bradetro.android.module.volumesgroup

/**
 * Presenters expose start() as the single call that begins their work.
 */
interface BasePresenter {
    fun start()
}
