// Stand-in for a listener registered on a Play services Task.
package u6;

public interface j_2 {
}
