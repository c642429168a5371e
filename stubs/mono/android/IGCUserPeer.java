// Stand-in for the managed runtime's mono.android.IGCUserPeer, which every Java peer implements.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
