/*
 * Subclass of the f6.f options type whose overrides call the superclass and cast the result back
 * to AppRequestOptions, so chained option calls keep returning this subclass. Each cast succeeds
 * only while the superclass call returns an AppRequestOptions instance; any other object would
 * make it throw ClassCastException.
 */
package brivelin.app.main;

public final class AppRequestOptions extends f6.f
{
	@Override
	public f6.a_2 a (f6.a_2 options) {
		return (AppRequestOptions) super.a (options);
	}
	
	@Override
	public f6.a_2 A (o5.m_2 arg1) {
		// Calls B with true as its second argument, where the other overrides call the same-named
		// super method.
		return (AppRequestOptions) B (arg1, true);
	}
	
	@Override
	public f6.a_2 E() {
		return (AppRequestOptions) super.E();
	}
	
	/**
	 * Named alias for super.a that takes f6.f and returns AppRequestOptions, so callers need no
	 * cast.
	 */
	public AppRequestOptions applyOptions (f6.f options) {
		return (AppRequestOptions) super.a (options);
	}
	
	@Override
	public f6.a_2 c() {
		return (AppRequestOptions) super.c();
	}
	
	@Override
	public Object clone() {
		// clone goes through e_3 instead of Object.clone, so copying uses the superclass copy
		// logic.
		return (AppRequestOptions) super.e_3();
	}
	
	@Override
	public f6.a_2 e_3() {
		return (AppRequestOptions) super.e_3();
	}
	
	@Override
	public f6.a_2 f (Class _class) {
		return (AppRequestOptions) super.f (_class);
	}
	
	@Override
	public f6.a_2 g (q5.j_2 strategy) {
		return (AppRequestOptions) super.g (strategy);
	}
	
	@Override
	public f6.a_2 h (x5.l_2 arg1) {
		// Same as w called with the static x5.l_2.g as its first argument and the given value as
		// its second.
		return (AppRequestOptions) w (x5.l_2.g, arg1);
	}
	
	@Override
	public f6.a_2 j() {
		return (AppRequestOptions) super.j();
	}
	
	@Override
	public f6.a_2 m() {
		// Sets the inherited flag n directly and returns this, without calling super.m.
		this.n = true;
		return this;
	}
	
	@Override
	public f6.a_2 n() {
		return (AppRequestOptions) super.n();
	}
	
	@Override
	public f6.a_2 o() {
		return (AppRequestOptions) super.o();
	}
	
	@Override
	public f6.a_2 p() {
		return (AppRequestOptions) super.p();
	}
	
	@Override
	public f6.a_2 r (int width, int height) {
		return (AppRequestOptions) super.r (width, height);
	}
	
	@Override
	public f6.a_2 s (m4.d_2 signature) {
		return (AppRequestOptions) super.s (signature);
	}
	
	@Override
	public f6.a_2 t() {
		return (AppRequestOptions) super.t();
	}
	
	@Override
	public f6.a_2 w (o5.h_2 arg1, x5.l_2 arg2) {
		return (AppRequestOptions) super.w (arg1, arg2);
	}
	
	@Override
	public f6.a_2 x (o5.e_2 decodeFormat) {
		return (AppRequestOptions) super.x (decodeFormat);
	}
	
	@Override
	public f6.a_2 y() {
		return (AppRequestOptions) super.y();
	}
	
	@Override
	public f6.a_2 D (o5.m_2[] arg1) {
		throw null;
	}
	
	@Override
	public f6.a_2 d() {
		throw null;
	}
}
