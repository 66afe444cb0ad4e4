// Inlined androidx.core 1.16 insets-dispatch code (ViewGroupCompat.installCompatInsetsDispatch), moved unchanged out of
// INSTALL_INSET_DISPATCH(View) in src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivityQw.java: androidx.core 1.6.0
// on the classpath has no such API. Never compiled. The method keeps its SDK check.
        WindowInsets insets = InsetsDispatchState.consumedInsets;
    // (after the SDK check:)
        InsetsDispatchListener listener = new InsetsDispatchListener();
        view.setTag(R.id.tag_compat_insets_dispatch, listener);
        view.setOnApplyWindowInsetsListener(listener);
        InsetsDispatchState.dispatchInstalled = true;
// Imports of src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivityQw.java that named library internals or classes under other names, taken out of the file (never compiled):
import androidx.activity.q_2;
import base.AlertBuilder;
import base.BillingResult;
import brivelin.app.main.BillingSetupListener;
import brivelin.app.main.HttpCallbackData;
import files.PermissionRequestListener;
import menus.PopupMenuInflater;
import popup.PopupHelper;
import popup.PopupMenuModel;
import bars.FileOps;
import clipboard.FileCopyHelper;
import viewcompat.InsetsControllerImpl;
import viewcompat.InsetsControllerImpl26;
import viewcompat.InsetsControllerImpl30;
import viewcompat.InsetsControllerImpl35;
import viewcompat.InsetsDispatchListener;
import viewcompat.InsetsDispatchState;
import viewcompat.ViewCompatRegistry;
import viewcompat.ViewInsetsCompat;
import dialogs.DialogUtils;
import ime.KeyboardController;
import strings.ScaleFilters;
import util.Errors;
