// Stand-in for a Mobile Ads SDK mediation interface.
package p5;

public interface b_2 {
}
