package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import g.i0_2;
import g.j0_2;
import g.m0_2;
import g.s_2;

import java.io.File;
import java.net.URL;

/**
 * Overrides here narrow the superclass return types, so call chains stay typed as ImageRequests
 * and ImageRequestBuilder without casts at call sites.
 */
public class ImageRequests extends m4.i_2 {

    public ImageRequests(@i0_2 m4.c_2 glide, @i0_2 i5.h_2 lifecycle, @i0_2 i5.l_2 treeNode, @i0_2 Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void Z(@i0_2 l5.g_2 overrideOptions) {
        // Stored options are always ImageRequestOptions. Any other options object is first wrapped
        // in a new ImageRequestOptions through a(...).
        if (overrideOptions instanceof ImageRequestOptions) {
            super.Z(overrideOptions);
        } else {
            super.Z(new ImageRequestOptions().a(overrideOptions));
        }
    }

    @i0_2
    @Override
    public ImageRequests t(l5.f_2<Object> requestListener) {
        return (ImageRequests) super.t(requestListener);
    }

    /**
     * The cast keeps option chains typed as ImageRequests. Like X, this is synchronized.
     */
    @i0_2
    @Override
    public synchronized ImageRequests u(@i0_2 l5.g_2 requestOptions) {
        return (ImageRequests) super.u(requestOptions);
    }

    /**
     * This is where builders are built. a, this and b are passed on unchanged, and resourceClass
     * fixes the builder's result type.
     */
    @i0_2
    @g.j_2
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> v(@i0_2 Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(
                a, this, resourceClass, b);
    }

    /**
     * This cast, and each one below, holds only while the superclass returns an
     * ImageRequestBuilder here. A plain builder would throw ClassCastException.
     */
    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Bitmap> w() {
        return (ImageRequestBuilder<Bitmap>) super.w();
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> x() {
        return (ImageRequestBuilder<Drawable>) super.x();
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<File> y() {
        return (ImageRequestBuilder<File>) super.y();
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<g5.b> z() {
        return (ImageRequestBuilder<g5.b>) super.z();
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<File> C(@j0_2 Object model) {
        return (ImageRequestBuilder<File>) super.C(model);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<File> D() {
        return (ImageRequestBuilder<File>) super.D();
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> i(@j0_2 Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.i(bitmap);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> h(@j0_2 Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.h(drawable);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> e(@j0_2 Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.e(uri);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> g(@j0_2 File file) {
        return (ImageRequestBuilder<Drawable>) super.g(file);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> n(@j0_2 @m0_2 @s_2 Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.n(resourceId);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> l(@j0_2 Object model) {
        return (ImageRequestBuilder<Drawable>) super.l(model);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> s(@j0_2 String string) {
        return (ImageRequestBuilder<Drawable>) super.s(string);
    }

    @Deprecated
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> d(@j0_2 URL url) {
        return (ImageRequestBuilder<Drawable>) super.d(url);
    }

    @i0_2
    @g.j_2
    @Override
    public ImageRequestBuilder<Drawable> f(@j0_2 byte[] bytes) {
        return (ImageRequestBuilder<Drawable>) super.f(bytes);
    }

    @i0_2
    @Override
    public synchronized ImageRequests X(@i0_2 l5.g_2 defaultOptions) {
        return (ImageRequests) super.X(defaultOptions);
    }
}
