/*
 * Produces a copy of a media file from one of two sources: a locally cached file when
 * MediaSaver.fileFromUri finds one, otherwise an HTTP download through the repository's
 * httpClient. Mode 0 writes the copy under cacheDir/share and returns the FileProvider.d URI for
 * it. Mode 1 hands the stream to MediaSaver.saveToDownloads and returns that result. invoke calls
 * create, which copies the fields and keeps the scope argument, then runs invokeSuspend at once.
 * Any Throwable inside the work becomes the returned result instead of propagating, and is also
 * logged.
 */
package app.chat.ui3;

import android.content.Context;

import androidx.core.content.FileProvider;

import app.logging.Log2;
import app.media.MediaCacheFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

public final class ShareFileCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Mode 0 reads this as the preferred mime type. Mode 1 reads it as the source URL.
     */
    public final String fileName;
    public final MediaSaver repository;
    /**
     * Mode 0 reads this as the source URL. Mode 1 reads it as the preferred mime type.
     */
    public final String url;
    /**
     * Both modes pass this to guessMimeType and sanitizeFileName as the name.
     */
    public final String mimeType;
    public final int mode;
    /**
     * Set by create from the first invoke argument, which must be a CoroutineScope.
     */
    public Object scope;

    /**
     * Mode-0 constructor: each argument lands in the field of the same name.
     */
    public ShareFileCoroutine(String fileName, MediaSaver repository, String url, String mimeType, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.fileName = fileName;
        this.repository = repository;
        this.url = url;
        this.mimeType = mimeType;
    }

    /**
     * Mode-1 constructor: the mimeType argument is stored in url and the url argument in mimeType.
     */
    public ShareFileCoroutine(MediaSaver repository, String fileName, String mimeType, String url, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.repository = repository;
        this.fileName = fileName;
        this.url = mimeType;
        this.mimeType = url;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                String str = this.fileName;
                String str2 = this.url;
                String str3 = this.mimeType;
                ShareFileCoroutine shareFileCoroutine =  new ShareFileCoroutine(str, this.repository, str2, str3, continuation);

                shareFileCoroutine.scope = obj;

                return shareFileCoroutine;
            }
            default: {
                String str4 = this.fileName;
                String str5 = this.url;
                String str6 = this.mimeType;
                // this.url goes into the mimeType slot and this.mimeType into the url slot, so the
                // constructor's crossover leaves every field unchanged in the copy.
                ShareFileCoroutine shareFileCoroutine =  new ShareFileCoroutine(this.repository, str4, str5, str6, continuation);
                shareFileCoroutine.scope = obj;
                return shareFileCoroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {

        ShareFileCoroutine sharefileCoroutine=null;

        switch (this.mode) {
            case 0: {
                 sharefileCoroutine =(ShareFileCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                return sharefileCoroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                sharefileCoroutine = (ShareFileCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                return sharefileCoroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object resultValue=null;
        Throwable validResult;

        switch (this.mode) {
            case 0:
            {
                fg.a_2 coroutineSingletons = fg.a_2.COROUTINE_SUSPENDED;
                w9.a_2.o(obj);
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;

                try {
                    String resolvedMime = this.fileName;
                    MediaSaver mediaSaver = repository;
                    String sourceUrl = url;
                    String name = mimeType;

                    // A null preferred mime, or one for which dj.k_2.I0 returns true, falls back
                    // to guessMimeType using the URL and the name.
                    if (resolvedMime == null || dj.k_2.I0(resolvedMime)) {
                        resolvedMime = null;
                    }
                    if (resolvedMime == null) {
                        resolvedMime = MediaSaver.guessMimeType(mediaSaver, sourceUrl, name);
                    }
                    String sanitizedName = MediaSaver.sanitizeFileName(mediaSaver, name, sourceUrl, resolvedMime);
                    Context context = mediaSaver.context;
                    // The mkdirs result is not checked. If the directory cannot be created,
                    // opening the FileOutputStream below throws, and that failure ends up in the
                    // result.
                    File shareDir = new File(context.getCacheDir(), "share");
                    shareDir.mkdirs();
                    // FileOutputStream truncates an existing file, so a later share with the same
                    // sanitized name replaces the earlier copy.
                    File shareFile = new File(shareDir, sanitizedName);
                    File localFile = MediaSaver.fileFromUri(mediaSaver, sourceUrl);

                    if (localFile != null) {
                        // Nested tries: on a throw, the output stream and then the input stream
                        // are each passed with the throwable to a.a_2.j before rethrowing. On
                        // success the output is closed before the input.
                        InputStream inputStream = MediaCacheFiles.openDecryptingStream(localFile, 0L);
                        try {
                            FileOutputStream shareOutputStream = new FileOutputStream(shareFile);
                            try {
                                tg.j0_2.o(inputStream, shareOutputStream);
                            } catch (Throwable th) {
                                a.a_2.j(shareOutputStream, th);
                                throw th;
                            }
                            shareOutputStream.close();
                        } catch (Throwable th) {
                            a.a_2.j(inputStream, th);
                            throw th;
                        }
                        inputStream.close();
                    } else {
                        // No cached copy exists, so a GET request for the source URL is built and
                        // sent through the repository's httpClient.
                        zj.a0_2 request = new zj.a0_2();
                        request.g(sourceUrl);
                        request.e("GET", null);
                        zj.b0_2 builtRequest = request.b();
                        zj.g0_2 response = mediaSaver.httpClient.b(builtRequest).e();
                        try {
                            // When response.b() is false, or the body is null, an IOException is
                            // thrown. The outer catch turns it into the failure result.
                            if (!response.b()) {
                                throw new IOException("HTTP " + response.p);
                            }
                            zj.j0_2 responseBody = response.s;
                            if (responseBody == null) {
                                throw new IOException("empty body");
                            }
                            InputStream bodyStream = responseBody.byteStream();
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(shareFile);
                                try {
                                    tg.j0_2.o(bodyStream, fileOutputStream);
                                } catch (Throwable th) {
                                    a.a_2.j(fileOutputStream, th);
                                    throw th;
                                }
                                fileOutputStream.close();
                            } catch (Throwable th) {
                                a.a_2.j(bodyStream, th);
                                throw th;
                            }
                            bodyStream.close();
                        } catch (Throwable th) {
                            a.a_2.j(response, th);
                            throw th;
                        }
                        response.close();
                    }

                    // The authority is the app's package name plus ".fileprovider", and the URI
                    // points at the file just written.
                    resultValue = FileProvider.d(context, context.getPackageName() + ".fileprovider", shareFile);
                } catch (Throwable th9) {
                    // Any throwable from the steps above, including FileProvider.d, goes through
                    // w9.a_2.d and becomes the result.
                    resultValue = w9.a_2.d(th9);
                }
                // A non-null value from zf.o.a marks a failed result. It is logged, but the result
                // is still returned wrapped in a new zf.o.
                validResult = zf.o.a(resultValue);

                if (validResult != null) {
                    Log2.INSTANCE.error("[file] cache for share failed", validResult);
                }
                return new zf.o(resultValue);
            }
            default: {
                fg.a_2 coroutineSingletons2 = fg.a_2.COROUTINE_SUSPENDED;
                w9.a_2.o(obj);
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.scope;

                try {
                    // The cached-file lookup uses the source URL held in fileName.
                    File cachedFile = MediaSaver.fileFromUri(repository, fileName);
                    if (cachedFile != null) {
                        String resolvedMime = this.url;

                        MediaSaver mediaSaver2 = repository;
                        String sourceUrl = fileName;
                        String name = mimeType;

                        // Same mime fallback as mode 0: a null value, or one for which I0 returns
                        // true, is replaced by guessMimeType.
                        if (resolvedMime == null || dj.k_2.I0(resolvedMime)) {
                            resolvedMime = null;
                        }
                        if (resolvedMime == null) {
                            resolvedMime = MediaSaver.guessMimeType(mediaSaver2, sourceUrl, name);
                        }
                        String saveName = MediaSaver.sanitizeFileName(mediaSaver2, name, sourceUrl, resolvedMime);
                        InputStream cachedStream = MediaCacheFiles.openDecryptingStream(cachedFile, 0L);
                        try {
                            // The decrypting stream stays open while saveToDownloads runs and is
                            // closed only after it returns.
                            resultValue = MediaSaver.saveToDownloads(mediaSaver2, saveName, resolvedMime, cachedStream);
                        } catch (Throwable th) {
                            a.a_2.j(cachedStream, th);
                            throw th;
                        }
                        cachedStream.close();
                    } else {
                        // Download path, used when no cached file matches the URL.
                        zj.a0_2 mediaRequest = new zj.a0_2();
                        mediaRequest.g(this.fileName);
                        mediaRequest.e("GET", null);
                        zj.b0_2 builtRequest = mediaRequest.b();
                        zj.g0_2 requestCall = repository.httpClient.b(builtRequest).e();
                        try {
                            if (!requestCall.b()) {
                                throw new IOException("HTTP " + requestCall.p);
                            }
                            zj.j0_2 responseBody2 = requestCall.s;
                            if (responseBody2 == null) {
                                throw new IOException("empty body");
                            }
                            String contentMime = this.url;
                            String sourceUrl = fileName;
                            String name = mimeType;

                            // Checked for null first, so a missing value skips I0 and goes
                            // straight to the fallback below.
                            if (contentMime != null && dj.k_2.I0(contentMime)) {
                                contentMime = null;
                            }
                            // Without a usable mime type, prefer the server's content type before guessing
                            if (contentMime == null) {
                                zj.t_2 contentType = responseBody2.contentType();
                                if (contentType != null) {
                                    // When the server declares a content type, it is used as is
                                    // and guessMimeType is never called.
                                    contentMime = contentType.a;
                                } else {
                                    contentMime = MediaSaver.guessMimeType(repository, sourceUrl, name);
                                }
                            }

                            // The name is sanitized only after the mime type is settled, so it
                            // sees the value actually used for saving.
                            String saveFileName = MediaSaver.sanitizeFileName(repository, name, sourceUrl, contentMime);

                            InputStream bodyStream = responseBody2.byteStream();

                            // requestCall is closed only after saveToDownloads returns, so the
                            // body stream stays readable for the whole call.
                            resultValue = MediaSaver.saveToDownloads(repository, saveFileName, contentMime, bodyStream);
                        } catch (Throwable th) {
                            a.a_2.j(requestCall, th);
                            throw th;
                        }
                        requestCall.close();
                    }
                } catch (Throwable th11) {
                    resultValue = w9.a_2.d(th11);
                }

                // Failures from either branch, including the HTTP status and empty-body errors,
                // are logged here and returned in the result rather than thrown.
                Throwable saveFailure = zf.o.a(resultValue);
                if (saveFailure != null) {
                    Log2.INSTANCE.error("[file] save to downloads failed", saveFailure);
                }
                return new zf.o(resultValue);
            }
        }
    }

}
