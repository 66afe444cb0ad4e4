// Imports of src/main/java/app/files/ui/DialogClickListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import recycler.RecyclerLayoutManager;
import actions.ActionModeHandle;
import compat.ActiveDialog;
import compat.BillingResult;
import helpers.DialogUtils;
import notice.NoticeBar;
