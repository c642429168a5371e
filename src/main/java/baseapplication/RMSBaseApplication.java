package baseapplication;

/**
 * The Java peer for the managed RMSBaseApplication. It overrides nothing; ApplicationRegistration
 * registers it with its method list.
 */
public class RMSBaseApplication
	extends android.app.Application
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods = "";

	public RMSBaseApplication ()
	{
		// Android creating the Application is what starts the managed runtime.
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
