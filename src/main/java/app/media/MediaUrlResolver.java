package app.media;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import http.UrlHolder;
import intercept.Chain;
import intercept.Interceptor;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import request.CachePolicy;
import request.ImageRequest;
import request.ImageRequestBuilder;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class MediaUrlResolver implements Interceptor {
    public static final Regex mediaUrlPattern;

    static {
        RegexOption[] options = RegexOption.$VALUES;
        // Matches http or https with any host and a path starting /storage/media/ or
        // /storage/attachments/. Because ^ anchors find() at the start, /storage/media/a.jpg
        // matches but /x/storage/media/ does not.
        mediaUrlPattern = new Regex("^https?://[^/]+/storage/(media|attachments)/", 0);
    }

    // Server media and attachment URLs are loaded with caching turned off
    @Override
    public final Object intercept(Chain chain, Continuation continuation) {
        ImageRequest url;
        Object data = chain.request.data;
        String str = null;
        // The data may be a String, a Uri or a UrlHolder. Any other type leaves str2 null, and the
        // request passes on unchanged.
        String str2 = data instanceof String ? (String) data : null;
        if (str2 == null) {
            Uri uri = data instanceof Uri ? (Uri) data : null;
            String string = uri != null ? uri.toString() : null;
            if (string == null) {
                Object obj = chain.request.data;
                UrlHolder urlHolder = obj instanceof UrlHolder ? (UrlHolder) obj : null;
                if (urlHolder != null) {
                    str = urlHolder.url;
                }
            } else {
                str = string;
            }
            str2 = str;
        }
        if (str2 != null) {
            Regex regex = mediaUrlPattern;
            regex.getClass();
            // Only the memory cache policy is changed. A request whose network cache policy is
            // already DISABLED goes through untouched.
            if (regex.pattern.matcher(str2).find() && chain.request.networkCachePolicy != CachePolicy.DISABLED) {
                ImageRequestBuilder builder = ImageRequest.newBuilder(chain.request);
                builder.memoryCachePolicy = CachePolicy.DISABLED;
                url = builder.build();
                return chain.proceed(url, (ContinuationImpl) continuation);
            }
        }
        url = chain.request;
        return chain.proceed(url, (ContinuationImpl) continuation);
    }
}
