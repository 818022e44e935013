package app.sdk.identifier

/**
 * Accepts any number of arguments and ignores them.
 **/
class VarargsCheck {

    /**
     * Nothing is stored; callers only pay for evaluating the arguments.
     */
    constructor(vararg values: Any?)

}
