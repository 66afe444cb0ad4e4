// Imports of src/main/java/app/files/ui/ActionClickListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import checks.Errors;
import menu.MenuBuilder;
import menu.MenuPopupHelper;
import menuview.SupportMenuInflater;
import brivelin.app.main.HttpCallbackData;
