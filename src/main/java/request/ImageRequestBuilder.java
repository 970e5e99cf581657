/*
 * Collects image request settings and turns them into an immutable ImageRequest. A builder starts
 * empty from a context or copies an existing request. build fills each unset option from
 * DefaultRequestOptions, finds the lifecycle by walking the context, and falls back to a
 * DisplaySizeResolver and FIT scale. The lifecycle, size resolver and scale that a copied request
 * had already resolved are kept only when the context is the same object, and size clears them so
 * that build resolves them again.
 */
package request;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.EmptyList;
import collections.Maps;

import common.CollectionUtils;

import core.ParametersBuilder;

import coroutines.TaskDispatcher;

import http.RequestHeaders;
import http.RequestHeadersBuilder;

import java.util.LinkedHashMap;
import java.util.List;

import memory.MemoryCacheKey;

import app.size.ConstantSizeResolver;
import size.Dimension;
import app.size.DisplaySizeResolver;
import size.Precision;
import size.Scale;
import app.size.Size;
import app.size.SizeResolver;

import target.Target;

import transition.CrossfadeFactory;
import transition.TransitionFactory;

import util.ImageUtils;
import util.RequestDefaults;

public final class ImageRequestBuilder {
    public final Context context;
    public DefaultRequestOptions defaults;
    public Object data;
    public Target target;
    public MemoryCacheKey memoryCacheKey;
    public String diskCacheKey;
    public Precision precision;
    public final List transformations;
    public TransitionFactory transitionFactory;
    public final RequestHeadersBuilder headers;
    public final LinkedHashMap tags;
    public final boolean allowConversionToBitmap;
    public Boolean allowHardware;
    public final boolean premultipliedAlpha;
    public CachePolicy diskCachePolicy;
    public final ParametersBuilder parameters;
    public SizeResolver sizeResolver;
    public Scale scale;
    /**
     * Resolved values copied from the source request; when null, build works them out again.
     */
    public Lifecycle resolvedLifecycle;
    public SizeResolver resolvedSizeResolver;
    public Scale resolvedScale;

    /**
     * Copies a request for changes; explicit options come from request.defined, not from the
     * resolved values, so options the source left unset stay null and keep following the defaults.
     */
    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        this.memoryCacheKey = request.memoryCacheKey;
        this.diskCacheKey = request.diskCacheKey;
        DefinedRequestOptions options = request.defined;
        this.precision = options.precision;
        this.transformations = request.transformations;
        this.transitionFactory = options.transitionFactory;
        // Headers, tags and parameters become mutable copies here and are turned back into
        // immutable forms in build.
        this.headers = request.headers.newBuilder();
        this.tags = Maps.toMutableMap(request.tags.map);
        this.allowConversionToBitmap = request.allowConversionToBitmap;
        this.allowHardware = options.allowHardware;
        this.premultipliedAlpha = request.premultipliedAlpha;
        this.diskCachePolicy = options.diskCachePolicy;
        Parameters requestParameters = request.parameters;
        this.parameters = new ParametersBuilder(requestParameters);
        this.sizeResolver = options.sizeResolver;
        this.scale = options.scale;
        // Resolved values depend on the context, so they are reused only for the identical context
        // object; any other context makes build look them up again.
        if (request.context == context) {
            this.resolvedLifecycle = request.lifecycle;
            this.resolvedSizeResolver = request.sizeResolver;
            this.resolvedScale = request.scale;
        } else {
            this.resolvedLifecycle = null;
            this.resolvedSizeResolver = null;
            this.resolvedScale = null;
        }
    }

    public final ImageRequest build() {
        Object data = this.data;
        // Null data is replaced with NullRequestData, so the built request never holds null data.
        Object requestData = data == null ? NullRequestData.INSTANCE : data;
        Target target = this.target;
        MemoryCacheKey memoryCacheKey = this.memoryCacheKey;
        String diskCacheKey = this.diskCacheKey;
        DefaultRequestOptions defaults = this.defaults;
        Bitmap.Config bitmapConfig = defaults.bitmapConfig;
        Precision precision = this.precision;
        // An option set on the builder wins over the default, e.g. precision left null takes
        // defaults.precision.
        Precision resolvedPrecision = precision == null ? defaults.precision : precision;
        TransitionFactory transitionFactory = this.transitionFactory;
        TransitionFactory resolvedTransitionFactory = transitionFactory == null ? defaults.transitionFactory : transitionFactory;
        RequestHeadersBuilder headersBuilder = this.headers;
        RequestHeaders headers;
        if (headersBuilder != null) {
            headers = headersBuilder.build();
        } else {
            headers = null;
        }
        // A null builder and a null build result both end up as the empty headers.
        if (headers == null) {
            headers = ImageUtils.EMPTY_HEADERS;
        } else {
            // only touches ImageUtils; the array itself is not used
            Bitmap.Config[] configs = ImageUtils.BITMAP_CONFIGS;
        }
        LinkedHashMap tagMap = this.tags;
        Tags builtTags;
        if (tagMap != null) {
            builtTags = new Tags(CollectionUtils.toImmutableMap(tagMap));
        } else {
            builtTags = null;
        }
        Tags tags = builtTags == null ? Tags.EMPTY : builtTags;
        Boolean allowHardware = this.allowHardware;
        // allowHardware is a Boolean so that null can mean the default is used.
        boolean hardware = allowHardware != null ? allowHardware.booleanValue() : this.defaults.allowHardware;
        DefaultRequestOptions options = this.defaults;
        boolean allowRgb565 = options.allowRgb565;
        CachePolicy memoryCachePolicy = options.memoryCachePolicy;
        CachePolicy diskCachePolicy = this.diskCachePolicy;
        CachePolicy resolvedDiskCachePolicy = diskCachePolicy == null ? options.diskCachePolicy : diskCachePolicy;
        CachePolicy networkCachePolicy = options.networkCachePolicy;
        TaskDispatcher interceptorDispatcher = options.interceptorDispatcher;
        TaskDispatcher fetcherDispatcher = options.fetcherDispatcher;
        TaskDispatcher decoderDispatcher = options.decoderDispatcher;
        TaskDispatcher transformationDispatcher = options.transformationDispatcher;
        Lifecycle lifecycle = this.resolvedLifecycle;
        Context context = this.context;
        if (lifecycle == null) {
            // walk the context wrappers until a lifecycle owner is found
            Context current = context;
            while (true) {
                // A lifecycle owner ends the walk with its own lifecycle, each ContextWrapper is
                // unwrapped to its base context, and any other context yields null.
                if (current instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) current).getLifecycle();
                } else {
                    if (current instanceof ContextWrapper) {
                        current = ((ContextWrapper) current).getBaseContext();
                        continue;
                    }
                    lifecycle = null;
                }
                // Both a context that is not an owner and an owner that returns null fall back to
                // GlobalLifecycle.
                if (lifecycle == null) {
                    lifecycle = GlobalLifecycle.INSTANCE;
                }
                break;
            }
        }
        SizeResolver sizeResolver = this.sizeResolver;
        // Order is the explicit resolver, then the one resolved for the copied request, then a new
        // DisplaySizeResolver for this context.
        if (sizeResolver == null) {
            sizeResolver = this.resolvedSizeResolver;
            if (sizeResolver == null) {
                sizeResolver = new DisplaySizeResolver(context);
            }
        }
        Scale scale = this.scale;
        // Same order for scale: the explicit value, then the one resolved for the copied request,
        // and FIT when both are null.
        if (scale == null) {
            scale = this.resolvedScale;
            if (scale == null) {
                scale = Scale.FIT;
            }
        }
        ParametersBuilder parametersBuilder = this.parameters;
        Parameters builtParameters;
        if (parametersBuilder != null) {
            builtParameters = new Parameters(CollectionUtils.toImmutableMap(parametersBuilder.entries));
        } else {
            builtParameters = null;
        }
        Parameters parameters = builtParameters == null ? Parameters.EMPTY : builtParameters;
        // Stores the raw explicit values, nulls included, so a copy made from the built request
        // can tell set options from defaults.
        DefinedRequestOptions defined = new DefinedRequestOptions(this.sizeResolver, this.scale, this.transitionFactory, this.precision, this.allowHardware, this.diskCachePolicy);
        DefaultRequestOptions requestDefaults = this.defaults;
        return new ImageRequest(context, requestData, target, memoryCacheKey, diskCacheKey, bitmapConfig, resolvedPrecision, this.transformations, resolvedTransitionFactory, headers, tags, this.allowConversionToBitmap, hardware, allowRgb565, this.premultipliedAlpha, memoryCachePolicy, resolvedDiskCachePolicy, networkCachePolicy, interceptorDispatcher, fetcherDispatcher, decoderDispatcher, transformationDispatcher, lifecycle, sizeResolver, scale,
                parameters, defined, requestDefaults);
    }

    public final void size(int size) {
        // Both sides get the same fixed dimension, e.g. size(200) gives a constant 200 by 200
        // size.
        ConstantSizeResolver resolver = new ConstantSizeResolver(new Size(new Dimension(size), new Dimension(size)));
        this.sizeResolver = resolver;
        // Clears all three resolved values, so build looks up the lifecycle again and the scale
        // falls back to FIT unless one is set explicitly.
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }

    public final void crossfade(boolean enable) {
        int durationMillis;
        // true gives a 100 ms crossfade; false stores TransitionFactory.NONE rather than null,
        // because null would make build use the default factory.
        if (enable) {
            durationMillis = 100;
        } else {
            durationMillis = 0;
        }
        this.transitionFactory = durationMillis > 0 ? new CrossfadeFactory(durationMillis) : TransitionFactory.NONE;
    }

    /**
     * Starts with every option unset, so build takes them all from
     * RequestDefaults.DEFAULT_REQUEST_OPTIONS; headers, tags and parameters stay null and build
     * supplies their empty forms.
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = RequestDefaults.DEFAULT_REQUEST_OPTIONS;
        this.data = null;
        this.target = null;
        this.memoryCacheKey = null;
        this.diskCacheKey = null;
        this.precision = null;
        this.transformations = EmptyList.INSTANCE;
        this.transitionFactory = null;
        this.headers = null;
        this.tags = null;
        this.allowConversionToBitmap = true;
        this.allowHardware = null;
        this.premultipliedAlpha = true;
        this.diskCachePolicy = null;
        this.parameters = null;
        this.sizeResolver = null;
        this.scale = null;
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }
}
