// Stand-in for the ironSource mediation SDK: the error handed to failed loads.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
