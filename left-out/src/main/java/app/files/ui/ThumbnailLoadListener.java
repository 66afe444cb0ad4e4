// Imports of src/main/java/app/files/ui/ThumbnailLoadListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import com.bumptech.glide.ThumbnailHelper;
import loading.ResourceListener;
