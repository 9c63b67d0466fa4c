// Stand-in for Firebase's ComponentFactory.
package g8;

public interface f_2 {
    Object a(d_2 container);
}
