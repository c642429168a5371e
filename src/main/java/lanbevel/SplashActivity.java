/*
 * Java-side peer of a managed splash activity: the static block registers the type with its
 * onCreate and onResume callbacks, the constructor activates the managed object only for this
 * exact class, and both callbacks forward to native methods.
 */
package lanbevel;

public class SplashActivity
	extends crc646bed5ba51f808ef4.BaseSplashActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n";
	static {
		mono.android.Runtime.register ("RM.Edu.Educonnect.Droid.SplashActivity, RM.Edu.Educonnect.Droid", SplashActivity.class, __md_methods);
	}


	public SplashActivity ()
	{
		super ();
		// Skipped for subclasses, so only the most derived type activates its managed peer.
		if (getClass () == SplashActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Educonnect.Droid.SplashActivity, RM.Edu.Educonnect.Droid", "", this, new java.lang.Object[]  { });
	}


	@Override
	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	/**
	 * Holds objects the runtime hands over so they stay reachable until it clears the list.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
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
