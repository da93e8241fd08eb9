package com.renvinex.audioguiaarchidiocesis.data.entity

import androidx.room.Embedded
import androidx.room.Relation

//Es una clase de datos que consume las dos entidades (MonumentPoint MonumentImage) de las relaciones

data class MonumentPointMonumentImages(

    /**
     * La anotación @Embedded le indica a Room que debe tratar las propiedades de una clase incrustada como parte de una entidad principal. A continuación, la entidad principal se actualiza como si contuviera las propiedades de la clase integrada como un solo campo. Todas las anotaciones de tabla o columna existentes de estos campos se comportan como si estuvieran en la entidad padre.
     */

    @Embedded var monumentPoint: MonumentPoint = MonumentPoint(0, 0, 0F, 0F, "","","","","", 0, 0),

    @Relation(
        entity = MonumentImage::class,
        parentColumn = "id",
        entityColumn = "idmonumentpoint"
    )
    var monumentImages: List<MonumentImage> = emptyList()
)
