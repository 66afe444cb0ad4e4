// Imports of src/main/java/app/files/ui/StorageListAdapter.java that named library internals or classes under other names, taken out of the file (never compiled):
import recycler.Adapter;
import recycler.ViewHolder;
import filters.ScaleFilters;
import text.FileNameUtils;
