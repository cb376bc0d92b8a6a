package com.bradetro.ebusiness.ui.vertical_stepper;

import android.view.View;

/**
 * Callbacks for a vertical stepper form. Content is built on demand for each step index, opening
 * is reported separately, and sendData decides how collected data reaches the repository.
 */
public interface VerticalStepperForm {

    /**
     * <p>The content of each step is created from this method.</p>
     * <p>When the system is ready for the content to be displayed, this method will be called with a param stepNumber variable,
     * indicating the index of the step that is being opened. It is at this point that the content should be created.</p>
     *
     * @param stepNumber The index of the step being created.
     * @return A view that will be used as the content of the step.
     */
    View createStepContentView(int stepNumber);

    /**
     * <p>This method will be called when a step is opening.</p>
     *
     * @param stepNumber  The index of the step that is being opened.
     */
    void onStepOpening(int stepNumber);

    /**
     * <p>Defines when and how should the data be sent to the repository.</p>
     */
    void sendData();
}
