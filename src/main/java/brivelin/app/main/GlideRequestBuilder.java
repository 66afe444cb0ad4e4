/*
 * Typed request builder for Glide whose overrides call the superclass and cast the result to
 * GlideRequestBuilder, so a chain of option calls keeps this subclass type. Options of f6 types
 * are merged through G_2, and copies are made through I_2. The named methods withListener, apply,
 * copy, withDiskStrategy and withSize are readable aliases for the same super calls. Each cast
 * succeeds only while the superclass call returns a GlideRequestBuilder instance.
 */
package brivelin.app.main;

import android.content.Context;
import android.graphics.Bitmap;

public final class GlideRequestBuilder extends com.bumptech.glide.n_2
{
	public GlideRequestBuilder (com.bumptech.glide.b_2 glide, com.bumptech.glide.p_2 requestManager, Class _class, Context context) {
		// Passes the Glide instance, request manager, resource class and context straight to the
		// superclass; this subclass adds no state.
		super (glide, requestManager, _class, context);
	}
	
	@Override
	public com.bumptech.glide.n_2 G_2 (f6.a_2 options) {
		return (GlideRequestBuilder) super.G_2 (options);
	}
	
	@Override
	public f6.a_2 A (o5.m_2 arg1) {
		return (GlideRequestBuilder) B (arg1, true);
	}
	
	@Override
	public f6.a_2 E() {
		return (GlideRequestBuilder) super.E();
	}
	
	@Override
	public com.bumptech.glide.n_2 F (f6.e_2 listener) {
		return (GlideRequestBuilder) super.F (listener);
	}
	
	@Override
	public com.bumptech.glide.n_2 I_2() {
		return (GlideRequestBuilder) super.I_2();
	}
	
	@Override
	public com.bumptech.glide.n_2 M (Bitmap bitmap) {
		return (GlideRequestBuilder) super.M (bitmap);
	}
	
	@Override
	public com.bumptech.glide.n_2 N (m5.d_2 bmp) {
		// N is routed to O instead of super.N, so loading from an m5.d_2 goes through O.
		return (GlideRequestBuilder) O (bmp);
	}
	
	@Override
	public GlideRequestBuilder L (pd.d_2 listener) {
		return (GlideRequestBuilder) super.L (listener);
	}
	
	/**
	 * Alias for F that returns this builder type, so callers need no cast.
	 */
	public GlideRequestBuilder withListener (f6.e_2 listener) {
		return (GlideRequestBuilder) super.F (listener);
	}
	
	public GlideRequestBuilder apply (f6.f options) {
		return (GlideRequestBuilder) super.G_2 (options);
	}
	
	/**
	 * Alias for I_2, the same call that clone and e_3 use.
	 */
	public GlideRequestBuilder copy() {
		return (GlideRequestBuilder) super.I_2();
	}
	
	public GlideRequestBuilder withDiskStrategy (q5.j_2 strategy) {
		return (GlideRequestBuilder) super.g (strategy);
	}
	
	public GlideRequestBuilder withSize (int width, int height) {
		return (GlideRequestBuilder) super.r (width, height);
	}
	
	@Override
	public f6.a_2 a (f6.a_2 options) {
		// a is routed to G_2 instead of super.a, so both names merge options the same way.
		return (GlideRequestBuilder) super.G_2 (options);
	}
	
	@Override
	public Object clone() {
		return (GlideRequestBuilder) super.I_2();
	}
	
	@Override
	public f6.a_2 e_3() {
		return (GlideRequestBuilder) super.I_2();
	}
	
	@Override
	public f6.a_2 f (Class _class) {
		return (GlideRequestBuilder) super.f (_class);
	}
	
	@Override
	public f6.a_2 g (q5.j_2 strategy) {
		return (GlideRequestBuilder) super.g (strategy);
	}
	
	@Override
	public f6.a_2 h (x5.l_2 arg1) {
		// Same as w called with the static x5.l_2.g as its first argument.
		return (GlideRequestBuilder) w (x5.l_2.g, arg1);
	}
	
	@Override
	public GlideRequestBuilder j() {
		return (GlideRequestBuilder) super.j();
	}
	
	@Override
	public f6.a_2 m() {
		// Sets the inherited flag n and returns this without calling super.m.
		this.n = true;
		return this;
	}
	
	@Override
	public f6.a_2 n() {
		return (GlideRequestBuilder) super.n();
	}
	
	@Override
	public f6.a_2 o() {
		return (GlideRequestBuilder) super.o();
	}
	
	@Override
	public f6.a_2 p() {
		return (GlideRequestBuilder) super.p();
	}
	
	@Override
	public f6.a_2 r (int width, int height) {
		return (GlideRequestBuilder) super.r (width, height);
	}
	
	@Override
	public GlideRequestBuilder s (m4.d_2 signature) {
		return (GlideRequestBuilder) super.s (signature);
	}
	
	@Override
	public f6.a_2 t() {
		return (GlideRequestBuilder) super.t();
	}
	
	@Override
	public f6.a_2 w (o5.h_2 arg1, x5.l_2 arg2) {
		return (GlideRequestBuilder) super.w (arg1, arg2);
	}
	
	@Override
	public GlideRequestBuilder x (o5.e_2 decodeFormat) {
		return (GlideRequestBuilder) super.x (decodeFormat);
	}
	
	@Override
	public f6.a_2 y() {
		return (GlideRequestBuilder) super.y();
	}
}
