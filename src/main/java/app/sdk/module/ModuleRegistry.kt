/*
 * Collects Koin bean definitions and applies the registry's default flags to each definition's
 * options as it is added.
 */
package app.sdk.module

import org.koin.core.qualifier.Qualifier
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options

class ModuleRegistry(val defaultEnabled: Boolean, val defaultStrict: Boolean) {

    val definitions = ArrayList<BeanDefinition<*>>()
    val results = ArrayList<Qualifier>()

    fun <T> addDefinition(definition: BeanDefinition<T>, options: Options) {
        // Because of the OR, a true default forces the flag on, while a false default keeps the
        // passed value. For example, with defaultEnabled true and options false, the result is
        // true.
        definition.options.isCreatedAtStart = options.isCreatedAtStart || this.defaultEnabled
        definition.options.override = options.override || this.defaultStrict
        definitions += definition
    }

}
