// Imports of src/main/java/app/files/ui/StorageAdapter.java that named library internals or classes under other names, taken out of the file (never compiled):
import recycler.ListItemHolder;
import recycler.RecyclerAdapter;
import caching.CachePolicy;
import imageload.LoadOptions;
import keys.ThumbnailSignature;
import selection.SelectionMode;
import transforms.CropTransformation;
import transforms.RoundCornersTransformation;
import brivelin.app.main.AppRequestBuilder;
import brivelin.app.main.GlideRequestManager;
