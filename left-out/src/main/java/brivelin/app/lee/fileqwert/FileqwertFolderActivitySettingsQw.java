// Imports of src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivitySettingsQw.java that named library internals or classes under other names, taken out of the file (never compiled):
import androidx.activity.q_2;
import base.BillingResult;
import utils.DialogUtils;
