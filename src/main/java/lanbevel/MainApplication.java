package lanbevel;

/**
 * The Java peer for the managed MainApplication, the application named in the manifest. It
 * overrides nothing; ApplicationRegistration registers it with its method list.
 */
public class MainApplication
	extends baseapplication.RMSBaseApplication
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods = "";

	public MainApplication ()
	{
		mono.MonoPackageManager.setContext (this);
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
