// Stand-in for the Mobile Ads SDK's mediation adapter creator.
package app.wiring;

public class AdapterCreator {
}
