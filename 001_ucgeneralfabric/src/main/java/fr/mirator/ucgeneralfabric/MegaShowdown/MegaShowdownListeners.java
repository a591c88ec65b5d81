/*
 * Declares a public class with no fields, methods or behaviour.
 */
package fr.mirator.ucgeneralfabric.MegaShowdown;

public class MegaShowdownListeners {

}
