// Library cases moved unchanged out of src/main/java/app/files/ui/TrimBounds.java (they do not compile against the published libraries; never compiled).
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import java.io.IOException;

import a0.LinkedFactory;
import a5.BundleFactory;
import b7.HolderFactory;
import cc.AssemblyFactory;
import fb.AggregateFactory;
import k6.TripleFactory;
import p.ContextList;
import app.holder.MultiTargetAdapter;
import rd.Provider;
import te.PairedFactory;
import u6.DefaultSource;
import u6.RuntimeComponent;
import w6.CachingProvider;
import x5.Transformer;
import y.CombinedFactory;
import u5.ModelLoaderRegistry;
import u5.ResourceFetcher;
import u5.ResourceModelLoader;
import u5.ResourceSource;

    @Override
    public Class getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * The context must be set first. The steps run in order: contextHolder is assigned before
     * contextProvider and contextFactory, which read it, and sharedProvider is built from
     * contextFactory before the factories that take it.
     */
    public RuntimeComponent createComponent() {
        Context context = this.context;
        if (context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.baseProvider = CachingProvider.wrap(DefaultSource.INSTANCE);
            MultiHolder multiHolder = new MultiHolder(26, context);
            component.contextHolder = multiHolder;
            ContextList contextList = new ContextList(19, multiHolder);
            component.contextProvider = CachingProvider.wrap(new PairedFactory(8, multiHolder, contextList));
            MultiHolder multiHolder2 = component.contextHolder;
            component.contextFactory = new HolderFactory(multiHolder2, 0);
            Provider adapterProvider = CachingProvider.wrap(new MultiTargetAdapter(5, multiHolder2));
            HolderFactory holderFactory = component.contextFactory;
            Provider sharedProvider = CachingProvider.wrap(new LinkedFactory(5, holderFactory, adapterProvider));
            component.sharedProvider = sharedProvider;
            Transformer transformer = new Transformer();
            MultiHolder multiHolder3 = component.contextHolder;
            CombinedFactory combinedFactory = new CombinedFactory(multiHolder3, sharedProvider, transformer, 2);
            Provider baseProvider = component.baseProvider;
            Provider contextProvider = component.contextProvider;
            AssemblyFactory assemblyFactory = new AssemblyFactory(baseProvider, contextProvider, combinedFactory,
                    sharedProvider, sharedProvider);
            AggregateFactory aggregateFactory = new AggregateFactory(multiHolder3, contextProvider, sharedProvider,
                    combinedFactory, baseProvider, sharedProvider, sharedProvider, 1);
            BundleFactory bundleFactory = new BundleFactory(baseProvider, sharedProvider, combinedFactory,
                    sharedProvider, 2);
            component.mainProvider = CachingProvider.wrap(
                    new TripleFactory(assemblyFactory, aggregateFactory, bundleFactory, 21, false));
            return component;
        }
        // This is reached when context is null, for example after the TrimBounds(int) constructor,
        // which never sets it.
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    @Override
    public Object open(int i, Resources.Theme theme, Resources resources) {
        // Opens raw resource id i; the theme is not used. An unknown id throws
        // Resources.NotFoundException.
        return resources.openRawResourceFd(i);
    }

    /**
     * Expects the object returned by open; closing releases the file descriptor.
     */
    @Override
    public void close(Object obj) throws IOException {
        ((AssetFileDescriptor) obj).close();
    }

            case 2:
                Context context2 = this.context;
                return new ResourceModelLoader(context2, this);
            case 3:
                Context context3 = this.context;

                return new ExoPlayerHolder(context3, 1);
            case 4:
                Context context4 = this.context;

                // The registry is asked again on every build call.
                ModelLoader loader = modelLoaderRegistry.build(Integer.class, AssetFileDescriptor.class);
                return new ResourceModelLoader(context4, loader);
            default:
                Context context5 = this.context;

                return new ExoPlayerHolder(context5, 2);
// Imports of src/main/java/app/files/ui/TrimBounds.java that named library internals or classes under other names, taken out of the file (never compiled):
import u5.ModelLoader;
