/*
 * Callback contract through which a smoothing and whitening editor reports edit start, slider
 * changes and completion.
 */
package com.fennolor.beauty.camera.plus.selfie.Interface;

public interface SmoothImageFragmentListener {

    void OnEditCompleted();

    void onEditStarted();

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);
}
