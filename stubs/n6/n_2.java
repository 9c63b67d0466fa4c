// Stand-in for a node of the analytics SDK's expression evaluator.
package n6;

public interface n_2 {
}
