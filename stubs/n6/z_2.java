// Stand-in for the analytics SDK's node resolver.
package n6;

public interface z_2 {
}
