package crc646bed5ba51f808ef4;

/**
 * The Java peer for the managed base MainActivity that lanbevel.MainActivity derives from.
 */
public class MainActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{

	public MainActivity ()
	{
		super ();
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Lib.Xamarin.Droid.MainActivity, RM.Edu.Lib.Xamarin.Droid", "", this, new java.lang.Object[]  { });
	}


	public MainActivity (int p0)
	{
		// Activity has no int constructor, so only the managed peer receives p0.
		super ();
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("RM.Edu.Lib.Xamarin.Droid.MainActivity, RM.Edu.Lib.Xamarin.Droid", "System.Int32, mscorlib", this, new java.lang.Object[]  { p0 });
	}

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
