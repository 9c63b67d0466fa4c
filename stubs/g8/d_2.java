// Stand-in for Firebase's ComponentContainer.
package g8;

public interface d_2 {
}
