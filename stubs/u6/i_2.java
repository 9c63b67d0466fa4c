// Stand-in for Play services' Task.
package u6;

public interface i_2 {
}
