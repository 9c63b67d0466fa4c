// Stand-in for Play services' OnCompleteListener.
package u6;

public interface d_2 {
    void e(i_2 task);
}
