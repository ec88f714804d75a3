package detail;

import widget.LoadingDialog;

/**
 * Closes the loading dialog that a web page showed while it loaded (TrainingWebActivity).
 */
public class DayDetailPresenter {

    public static void dismissLoading() {
        LoadingDialog.dismiss();
    }
}
