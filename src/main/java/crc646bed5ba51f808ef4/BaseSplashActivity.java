/*
 * Java peer activity that, when built as exactly this class, asks mono.android.TypeManager to
 * activate the named managed type with no arguments.
 */
package crc646bed5ba51f808ef4;

/**
 * The Java peer for the managed BaseSplashActivity that lanbevel.SplashActivity derives from.
 */
public class BaseSplashActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{

	public BaseSplashActivity ()
	{
		super ();
		// Subclasses fail this exact-class test and skip activation here.
		if (getClass () == BaseSplashActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Lib.Xamarin.Droid.BaseSplashActivity, RM.Edu.Lib.Xamarin.Droid", "", this, new java.lang.Object[]  { });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily on the first added reference.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
