// Imports of src/main/java/app/files/ui/FastScrollFlingListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import recycler.BaseListAdapter;
import recycler.FlingHandler;
