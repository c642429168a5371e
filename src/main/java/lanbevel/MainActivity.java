/*
 * Java-side peer of a managed Android activity on the Mono for Android runtime. The static block
 * registers the managed type together with the three callbacks listed in __md_methods, and each
 * overridden callback forwards to a native method that runs the managed code. The constructors
 * activate the managed object only for this exact class, and refList keeps objects the runtime
 * hands over reachable until it clears them.
 */
package lanbevel;

public class MainActivity
	extends crc646bed5ba51f808ef4.MainActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n";
	static {
		mono.android.Runtime.register ("RM.Edu.Educonnect.Droid.MainActivity, RM.Edu.Educonnect.Droid", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		// Subclasses skip activation here, so the managed peer is created only once, for the most
		// derived type.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Educonnect.Droid.MainActivity, RM.Edu.Educonnect.Droid", "", this, new java.lang.Object[]  { });
	}


	public MainActivity (int p0)
	{
		super (p0);
		// The signature string names the managed constructor taking an int, which matches p0 in
		// the argument array.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Educonnect.Droid.MainActivity, RM.Edu.Educonnect.Droid", "System.Int32, mscorlib", this, new java.lang.Object[]  { p0 });
	}


	@Override
	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu p0)
	{
		return n_onCreateOptionsMenu (p0);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu p0);


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	/**
	 * Created on the first added reference; clearing empties the list but keeps it.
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
