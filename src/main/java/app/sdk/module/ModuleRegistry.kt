package app.sdk.module

import app.core.ModuleEntry
import app.sdk.definition.ModuleDefinition
import app.sdk.definition.ModuleOptions

class ModuleRegistry(val defaultEnabled: Boolean, val defaultStrict: Boolean) {

    val definitions = ArrayList<ModuleDefinition<*>>()
    val results = ArrayList<ModuleEntry>()

    fun <T> addDefinition(definition: ModuleDefinition<T>, options: ModuleOptions) {
        // Either source can turn a flag on; a true registry default cannot be turned off per
        // definition.
        definition.moduleOptions.enabled = options.enabled || this.defaultEnabled
        definition.moduleOptions.strict = options.strict || this.defaultStrict
        definitions += definition
    }

}
