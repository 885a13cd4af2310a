/*
 * Six callbacks: four directions, a double click and a cancel.
 */
package zywl.workdemo.customviews;

public interface RoundControlCallback {
        void onTop();

        void onBottom();

        void onLeft();

        void onRight();

        void onDoubleClicked();

        void onCanceled();
    }
