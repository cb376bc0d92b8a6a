/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.bradetro.ebusiness.ui.leadership_teams;

public class LeadershipTeamsConfigurator {
}
