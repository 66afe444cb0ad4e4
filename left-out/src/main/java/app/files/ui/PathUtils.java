// Imports of src/main/java/app/files/ui/PathUtils.java that named library internals or classes under other names, taken out of the file (never compiled):
import wf.DialogUtils;
import h.DialogBuilder;
