// Stand-in for the Mobile Ads SDK's mediation listener.
package o5;

public interface h_2 {
}
