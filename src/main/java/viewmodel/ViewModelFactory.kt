package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Creates [ViewModel]s through the given scope. When the model's first constructor takes a
 * [SavedStateHandle], the handle built from the creation extras is added to the parameters.
 */
class ViewModelFactory(
    val modelClass: KClass<out ViewModel>,
    val storeOwner: Scope,
    val dependencies: Qualifier?,
    val initializer: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {

    /**
     * Only the first constructor is inspected; if any of its parameters is a SavedStateHandle,
     * create() must supply one.
     */
    val takesHandle = modelClass.java.constructors[0].parameterTypes.any { it == SavedStateHandle::class.java }

    override fun <T : ViewModel> create(viewModelClass: Class<T>, extras: CreationExtras): T {
        val processedInitializer: (() -> ParametersHolder)? = when (takesHandle) {
            false -> initializer
            true -> {
                val handle = extras.createSavedStateHandle()
                // With an initializer, the handle is appended after the values it already
                // produced.
                initializer?.let { b ->
                    {
                        b.invoke().apply {
                            add(handle)
                        }
                    }
                } ?: {
                    // Without an initializer, a new ParametersHolder is built that holds only the handle.
                    ParametersHolder(mutableListOf<Any?>(handle))
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return storeOwner.get(modelClass, dependencies, processedInitializer) as T
    }
}
